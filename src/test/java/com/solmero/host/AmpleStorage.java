/*
 * Each StatFs built in tests first registers these stats for "/" and then runs the normal shadow
 * constructor.
 */
package com.solmero.host;

import android.os.StatFs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Robolectric reports no free storage, on which APP exits at start. This gives every path 1 GiB
 * free, unless a test registers stats of its own for a path.
 */
@Implements(StatFs.class)
public class AmpleStorage extends ShadowStatFs {
    @Implementation
    @Override
    protected void __constructor__(String path) {
        // 1 << 18 = 262144 blocks of ShadowStatFs's 4096 bytes makes 1 GiB, for total, free and
        // available blocks alike.
        registerStats("/", 1 << 18, 1 << 18, 1 << 18);
        super.__constructor__(path);
    }
}
