/*
 * Shows a full-screen grid of buttons, one per ad placement, for triggering each ad call by hand.
 * setupItems fills the items list, binds MenuAdapter to the grid, shows the SDK version text and
 * asks SDKAssist for a banner. MenuAdapter turns each list position into a button whose click
 * handler switches on the item's type code. Depending on the code it calls the matching MobAssist
 * method, launches the player activity or opens a web page. The list order is the grid order.
 */
package com.solmero.host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.appsflyer.R;
import com.kuaiyouxi.gamepad.sdk.shell.assist.SDKAssist;

import java.util.ArrayList;
import java.util.List;

public class testGameActivity extends Activity {

    /**
     * Menu type codes, which the click switch matches. OwnReward and OwnWebView are not placed in
     * the menu.
     */
    public static final int  Splash = 1,TimingBanner = 2,TimingInsert=3,SecondInsert = 4,HomeInsert=5,ExitInsert=6,OtherInsert=7,
    DieInsert=8,LevelEndInsert=9,LoadingInert = 10,RewardVideo = 11,OtherRewardVideo=12,DieRewardVideo=13,LevelEndRewardVideo = 14,
    ChestRewardVideo=15,WheelRewardVideo=16,OfflineRewardVideo=17,FullVideo = 18,OtherFullVideo = 19,url1=0,url2=-1,OwnReward=563,OwnWebView=291;
    /**
     * setupItems builds this once, and the adapter reads it through the outer instance, so grid
     * position n is entry n here.
     */
    List<MenuItem> items;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.color.abc_background_cache_hint_selector_material_dark);
        // Hides the system bars once the window exists; hideSystemUi holds the API-level split.
        testGameActivity.this.hideSystemUi();
        setupItems();
    }

    private void setupItems(){
        items = new ArrayList<>();
        // Splash comes first, so position 0 launches the player activity. The order of these calls
        // sets the grid layout.
        items.add(new MenuItem(Splash,"开屏"));
        items.add(new MenuItem(SecondInsert,"二号插屏"));
        items.add(new MenuItem(HomeInsert,"Home插屏"));
        items.add(new MenuItem(ExitInsert,"退出插屏"));
        items.add(new MenuItem(OtherInsert,"其他插屏"));
        items.add(new MenuItem(DieInsert,"死亡插屏"));
        items.add(new MenuItem(LevelEndInsert,"通关插屏"));
        items.add(new MenuItem(LoadingInert,"切换插屏"));
        items.add(new MenuItem(RewardVideo,"普通激励视频"));
        items.add(new MenuItem(OtherRewardVideo,"其他激励视频"));
        items.add(new MenuItem(DieRewardVideo,"死亡激励视频"));
        items.add(new MenuItem(LevelEndRewardVideo,"关卡结束激励视频"));
        items.add(new MenuItem(ChestRewardVideo,"宝箱激励视频"));
        items.add(new MenuItem(WheelRewardVideo,"转盘激励视频"));
        items.add(new MenuItem(OfflineRewardVideo,"离线激勵視頻"));
        items.add(new MenuItem(FullVideo,"普通全屏視頻"));
        items.add(new MenuItem(OtherFullVideo,"其他全屏視頻"));
        items.add(new MenuItem(TimingBanner,"定時橫幅"));
        items.add(new MenuItem(TimingInsert,"定時插屏"));
        // The two link entries use codes 0 and -1, apart from the ad codes 1 to 19, so each
        // reaches its own case.
        items.add(new MenuItem(url1,"外链白"));
        items.add(new MenuItem(url2,"外链黑"));
        // The list must be complete before the adapter is set, since getCount reads its size.
        GridView gridView = findViewById(R.bool.abc_allow_stacked_button_bar);
        gridView.setAdapter(new MenuAdapter(this));
        TextView versionLabel = findViewById(R.bool.abc_action_bar_embed_tabs);
        Log.e("AdTest", "getSDKVersionInfo:" + MobAssist.getSDKVersionInfo());
        versionLabel.setText(MobAssist.getSDKVersionInfo());
        // Runs once per onCreate, after the grid and label are set up.
        SDKAssist.showBanner();
    }

    /**
     * Pairs a type code, which picks the click action, with the text shown on the button.
     */
    public class MenuItem{
        int type;
        String label;
        public MenuItem(int type,String label){
            this.type=type;
            this.label=label;
        }
        public String getLabel(){
            return label;
        }

    }


    /**
     * Adapts items for the GridView, creating plain Buttons and reusing recycled ones through
     * ViewHolder.
     */
    public class MenuAdapter extends BaseAdapter{
        Context context;
        public MenuAdapter(Context context){
            this.context=context;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since items carry no id of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A new Button is made only when the grid offers no recycled view. The holder is
            // stored as its tag, so a reused view gives back its button directly.
            if(convertView==null){
                convertView=new Button(context);
                convertView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                holder=new ViewHolder();
                holder.button=(Button) convertView;
                convertView.setTag(holder);
            }
            else
                holder=(ViewHolder)convertView.getTag();

            // A null entry leaves a recycled button with the text and listener from its earlier
            // position.
            if(items.get(position)!=null)
            {
                holder.button.setText(items.get(position).label);
                // A fresh listener is set on every bind, so a recycled button acts on its current
                // position, not the one it was first made for.
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("AdTest", "点击了:"+position+"\t"+items.get(position).getLabel());
                        // Dispatch goes by type code, not position. For example, position 8 holds
                        // RewardVideo (11) and calls showRewardVideo.
                        switch (items.get(position).type){
                            case Splash:{
                                // Starts the player activity by class name in this package and
                                // then finishes the menu. A failed start is printed and the menu
                                // stays open.
                                try
                                {
                                    Intent intent = new Intent();
                                    intent.setComponent(new
                                            ComponentName(getPackageName(),"com.unity3d.player.UnityPlayerActivity"));
                                    startActivity(intent);
                                    finish();

                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                                break;
                            }

                            case TimingBanner:{
                                MobAssist.showTimingBanner();
                                break;
                            }
                            case TimingInsert:{
                                MobAssist.showTimingInsert();
                                break;
                            }
                            case SecondInsert:{
                                MobAssist.showSecondInsert();
                                break;
                            }
                            case HomeInsert:{
                                MobAssist.showHomeInsert();
                                break;
                            }
                            case ExitInsert:{
                                MobAssist.showExitInsert();
                                break;
                            }
                            case OtherInsert:{
                                MobAssist.showOtherInsert();
                                break;
                            }
                            case DieInsert:{
                                MobAssist.showDieInsert(null);
                                break;
                            }
                            case LevelEndInsert:{
                                MobAssist.showLevelEndInsert();
                                break;
                            }
                            case LoadingInert:{
                                MobAssist.showLoadingInert(null);
                                break;
                            }
                            case RewardVideo:{
                                MobAssist.showRewardVideo(null);
                                break;
                            }
                            case OtherRewardVideo:{
                                MobAssist.showOtherRewardVideo(null);
                                break;
                            }
                            case DieRewardVideo:{
                                MobAssist.showDieRewardVideo(null);
                                break;
                            }
                            case LevelEndRewardVideo:{
                                MobAssist.showLevelEndRewardVideo(null);
                                break;
                            }
                            case ChestRewardVideo:{
                                MobAssist.showChestRewardVideo(null);
                                break;
                            }
                            case WheelRewardVideo:{
                                MobAssist.showWheelRewardVideo(null);
                                break;
                            }
                            case OfflineRewardVideo:{
                                MobAssist.showOfflineRewardVideo(null);
                                break;
                            }
                            case FullVideo:{
                                MobAssist.showFullVideo(null);
                                break;
                            }
                            case OtherFullVideo:{
                                MobAssist.showOtherFullVideo();
                                break;
                            }
                            case url1:{
                               // Code 0, the first link entry, calls CloseOtherInsert.
                               MobAssist.CloseOtherInsert();
                                break;
                            }
                            case url2:{
                                // Code -1 hands a fixed web address to whatever app handles
                                // ACTION_VIEW.
                                Uri uri = Uri.parse("https://www.google.com");
                                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                break;
                            }
                            // Codes with no case, such as OwnReward and OwnWebView, do nothing.
                            default:
                                break;
                        }
                    }
                });
            }

            return convertView;
        }
    }

    protected void hideSystemUi() {
        // On API 12 to 18, hide-navigation plus fullscreen is set, and the system clears it on the
        // next touch. API 19 and later add IMMERSIVE_STICKY, so the bars come back only briefly
        // after a swipe. Below API 12 nothing is set.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        }
    }

    /**
     * Holds the Button of a grid cell; it is stored as the view's tag so a recycled view can get
     * it back.
     */
    public class ViewHolder{
        Button button;
    }
}
