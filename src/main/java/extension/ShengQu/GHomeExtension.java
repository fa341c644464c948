package extension.ShengQu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ralbelio.gameplus.upgrade.UpgradeCallback;
import com.ralbelio.gameplus.upgrade.UpgradeUtility;
import com.velrizo.sdk.GHome;
import com.velrizo.sdk.common.IGHomeApi;

import java.util.HashMap;
import java.util.Map;

import klb.android.GameEngine.GameEngineActivity;
import klb.android.GameEngine.PFInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GHomeExtension
{
	private boolean bGhomeInited = false;
	private boolean bUpgadeFinished = false;
	
    private static GHomeExtension _instance;
	
	public static GHomeExtension getInstance()
	{
		if (_instance == null)
		{
			_instance = new GHomeExtension();
		}
		return _instance;
	}
	
	public void GhomeInited()
	{
		bGhomeInited = true;
	}
	
	public boolean IsGhomeInited()
	{
		return bGhomeInited;
	}
	
	public boolean IsUpgadeFinished()
	{
		return bUpgadeFinished;
	}

	public static void afterOnCreate(Activity activity, Bundle savedInstanceState)
	{
		GHome.getInstance().create(activity);
		GHomeExtension.getInstance().InitGHome();
		
		//初始化UpgradeUtility的MainActivity变量
		UpgradeUtility.setMainActivity(activity);

		try
		{
			SDGUpdate();
		}
		catch (Exception e)
		{
			WorkAfterSDGUpdate();
		}
	}
	
	public static void afterOnResume(Activity activity)
    {
		GHome.getInstance().resume(activity);

		if(GHomeExtension.getInstance().b_Dologin&&!GHomeExtension.getInstance().b_Logined)
		{
            Log.d("login","reset login can click");
		}
    }
	
	public static void afterOnPause(Activity activity)
	{
		GHome.getInstance().pause(activity);
	}
	
	public static void beforeOnDestroy(Activity activity)
	{
		GHome.getInstance().destroy(activity);
	}
	
	public static void afterOnStart()
	{
		GHome.getInstance().start(PFInterface.getInstance().getActivity());
	}
	
	public static void afterOnStop()
	{
		GHome.getInstance().stop(PFInterface.getInstance().getActivity());
	}

	public static void afterOnRestart()
	{
		GHome.getInstance().restart(PFInterface.getInstance().getActivity());
	}
	
	public static void beforeDispatchKeyEvent(KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			{
				final GameEngineActivity activity = PFInterface.getInstance().getActivity();
				GHome.getInstance().doExtend(activity, 1005, null, new IGHomeApi.Callback()
				{
					@Override
					public void callback(int code, String desc, Map<String, String> data)
					{
						if (code == 0)
						{
							activity.finish();
							System.exit(0);
						}
						if(code == -10869613)
						{
							PFInterface.getInstance().inputDeviceKey(1, '\u0003');
						}
					}
				});
			}
		}
		
	}
	
	public static boolean beforeOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		GHome.getInstance().onActivityResult(activity, requestCode, resultCode, data);
		
		UpgradeUtility.onActivityResult(activity, requestCode, resultCode, data);
		
		return false;
	}
	
	public static void onNewIntent(Intent intent)
	{
		GHome.getInstance().onNewIntent(intent);
	}
	
	public static void afterOnApplicationCreate(Application application)
	{
	}
	
	public void InitGHome()
	{
		final GameEngineActivity self = PFInterface.getInstance().getActivity();
		String gHomeId = "YOUR_GHOME_GAME_ID";
		
		GHome.getInstance().initialize(self, gHomeId, new IGHomeApi.Callback()
		{
			@Override
			public void callback(int code, String desc, Map<String, String> data)
			{
				GhomeInited();
				Log.d("LoveLive!", code + desc);
				
				if (code == 0)
				{
					Log.v("gh", "ghome init success");
				}
				if (code == 1 || code == 4)
				{
					GHome.getInstance().logout(self, new IGHomeApi.Callback()
					{
						@Override
						public void callback(int code, String desc, Map<String, String> data)
						{
							if (code == 0)
							{
								GHomeExtension.getInstance().b_Logined = false;
								Log.v("gh", "ghome init need logout");
								GHomeExtension.getInstance().logouted();
							}
						}

					});

				}
				if (code == 3)
				{
					Log.v("gh", "ghome init account changed");
					GHomeExtension.getInstance().logouted();
					GHomeExtension.getInstance().b_Logined = false;//用户切换了账号，需要手动登录
				}
				if(code == 5)
				{
					Log.v("gh", "chanel call exit");
					self.finish();
					System.exit(0);
				}

				
			}
		});

		Log.v("gh", "ghome init after");
	}
	
	public native void logined(int code, String desc, String ticket, String userid);
	
	public native void logouted();
	
	public boolean b_Logined = false;
	public boolean b_Dologin = false;

	private static int SDGUpdate()
	{
		final Activity context = PFInterface.getInstance().getContext();
		final UpgradeUtility myUpgrade = new UpgradeUtility();
		final MyCallback myCallback = new MyCallback(context);
		
		int nWrkCode = -1;
		//准备升级，检查网络连接
		int networkStatus = UpgradeUtility.checkNetworkStatus(context, true);
		//无法连接则不做更新
		if (networkStatus <= 0)
		{
			Toast.makeText(context, "您的网络好像有点问题。", Toast.LENGTH_SHORT).show();
			WorkAfterSDGUpdate();
			return -1;
		}
		
		//初始化升级接口
		nWrkCode = UpgradeUtility.InitUpgrade(PFInterface.getInstance().getContext(), 6000);
		//根据升级结果判定
		if (nWrkCode == 0)//,"初始化升级接口正常完成"
		{
			WorkAfterSDGUpdate();
		}
		else if (nWrkCode >= 3)//出错，提示后继续
		{
			if (nWrkCode == 4)
			{
				Toast.makeText(context, "内部错误（访问升级接口网络出错）", Toast.LENGTH_SHORT).show();
			}
			else if (nWrkCode == 5)
			{
				Toast.makeText(context, "内部错误（JSON格式转换出错）", Toast.LENGTH_SHORT).show();
			}
			else if (nWrkCode == 6)
			{
				Toast.makeText(context, "获取渠道打包信息失败", Toast.LENGTH_SHORT).show();
			}
			else if (nWrkCode == 7)
			{
				Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
			}
			WorkAfterSDGUpdate();
		}
		else if (nWrkCode == 1)//,"发现新版本需要升级"
		{
			//移动网络下先确认
			if (networkStatus == 2)
			{
				// 创建对话框
				new AlertDialog.Builder(context).setTitle("您正在使用移动网络").setMessage("确认在移动网络环境下更新？")
						.setNegativeButton("取消", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								WorkAfterSDGUpdate();
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								myUpgrade.startUpdate(myCallback);
							}
						}).show();
			}
			//否则上来就提示确定
			else if (networkStatus == 1)
			{
				new AlertDialog.Builder(context).setTitle("软件更新").setMessage("发现新版本，请更新。")
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.v("Cpp","in ok");
						myUpgrade.startUpdate(myCallback);
					}
				}).show();
			}
		}
		else if (nWrkCode == 2)//,"发现新版本不需要升级"
		{
			myCallback.bOptional = true;
			if (networkStatus == 2)
			{
				// 创建对话框
				new AlertDialog.Builder(context).setTitle("软件更新").setMessage("发现新版本，是否更新？")
						.setNegativeButton("取消", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								WorkAfterSDGUpdate();
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								myUpgrade.startUpdate(myCallback);
							}
						}).show();
			}
			else if (networkStatus == 1)
			{
				new AlertDialog.Builder(context).setTitle("软件更新").setMessage("发现新版本，是否更新？")
						.setNegativeButton("取消", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								WorkAfterSDGUpdate();
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								myUpgrade.startUpdate(myCallback);
							}
						}).show();
			}
		}

		return nWrkCode;
	}
	
	private static void WorkAfterSDGUpdate()
	{
		GHomeExtension.getInstance().bUpgadeFinished = true;
	}
	
	public boolean b_LoginCallBack = false;
	public int ghomeLoginCode = -1;
	public String ghomeLoginMsg = "";
	public Map<String, String> ghomeLoginData;
	
	public static void Login()
	{
		Log.v("gp","ghome login");
		PFInterface.getInstance().getContext().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				GHomeExtension.getInstance().b_Dologin = true;
				
				GHome.getInstance().login(PFInterface.getInstance().getContext(), new IGHomeApi.Callback()
				{
					@Override
					public void callback(int code, String desc, Map<String, String> data)
					{
						if (!GHomeExtension.getInstance().b_Logined)
						{
							GHomeExtension.getInstance().ghomeLoginCode = code;
							GHomeExtension.getInstance().ghomeLoginMsg = desc;
							GHomeExtension.getInstance().ghomeLoginData = data;

                            GHomeExtension.getInstance().b_LoginCallBack=true;


                            GHomeExtension.getInstance().b_Dologin=false;

						}
					}
				});
			}
		});
	}
	
	public static void Logout()
	{
		GHome.getInstance().logout(PFInterface.getInstance().getContext(), new IGHomeApi.Callback()
		{
			@Override
			public void callback(int code, String desc, Map<String, String> data)
			{
				if (code == 0)
				{
					GHomeExtension.getInstance().b_Logined = false;
					GHomeExtension.getInstance().logouted();
					GHome.getInstance().showFloatIcon(PFInterface.getInstance().getContext(),false,0);
				}
			}
		});
	}

    public boolean IsGhomeLoginCallBack()
    {
        return b_LoginCallBack;
    }
    public void doGhomeLoginCallBack()
    {
        int code=ghomeLoginCode;
        String desc=ghomeLoginMsg;
        Map<String , String> data=ghomeLoginData;

        GHomeExtension.getInstance().b_Dologin = false;
        GHomeExtension.getInstance().b_LoginCallBack=false;

        if (code == 0)
        {
            // 登录成功
            Log.v("gp", "login successed " + desc+" userid "+data.get("userid"));
            GHomeExtension.getInstance().logined(code, desc, data.get("ticket"), data.get("userid"));

            GHomeExtension.getInstance().b_Logined = true;
            GHome.getInstance().showFloatIcon(PFInterface.getInstance().getContext(),true,0);


            HashMap<String, String> args = new HashMap<String, String>();

            GHome.getInstance().doExtend(PFInterface.getInstance().getContext(), 1008, args, new IGHomeApi.Callback() {
                @Override
                public void callback(int code, String desc, Map<String, String> data) {
                }
            });

        }
        else
        {
            if (code == -100)
            {
                Log.v("gp", "login canceled " + desc);
            }
            else if(code==-10869611)
            {
                Log.v("gp", "should reinit " + desc);
                GHomeExtension.getInstance().InitGHome();
            }
            Log.v("gp", "login failed");
            GHomeExtension.getInstance().logined(code, "", "", "");
        }
    }

	public static void BuyItem(final String sku, final String area)
	{
    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
    	{
    		int hasReadPhoneStatePermission = ContextCompat.checkSelfPermission(PFInterface.getInstance().getContext(), "android.permission.READ_PHONE_STATE");  
		
			if (hasReadPhoneStatePermission != PackageManager.PERMISSION_GRANTED) 
			{     
				ActivityCompat.requestPermissions(PFInterface.getInstance().getContext(), new String[]{"android.permission.READ_PHONE_STATE"}, 0);
				PFInterface.getInstance().clientControlEvent(5, 0, sku, "0");
			}
			else
			{//有权限
				PFInterface.getInstance().getContext().runOnUiThread(new Runnable()
				   	{
	        			@Override
	        			public void run()
	        			{
	        				GHome.getInstance().pay(PFInterface.getInstance().getContext(), "1", area, sku, "1", new PayCallback(sku));
			    			Log.v("gp","call pay in game in ui thread"+sku+" area "+area);
	        			}
				});
				
			}
    	}
    	else
    	{
    		PFInterface.getInstance().getContext().runOnUiThread(new Runnable()
   		    {
    			@Override
    			public void run()
    			{
    				GHome.getInstance().pay(PFInterface.getInstance().getContext(), "1", area, sku, "1", new PayCallback(sku));
	    			Log.v("gp","call pay in game in ui thread"+sku+" area "+area);
    			}
    		});
    	}
	}

	public static void GHomeExData(final String openId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("ucAction", "loginGameRole");
		map.put("data", openId);
		GHome.getInstance().doExtend(PFInterface.getInstance().getContext(), 1003, map, new IGHomeApi.Callback() {
			@Override
			public void callback(int code, String desc, Map<String, String> data)
			{
			}

		});
	}

	public static void GetProducts(final String openId)
	{
		GHome.getInstance().getProductConfig(PFInterface.getInstance().getContext(), new IGHomeApi.Callback()
		{	
			@Override
			public void callback(int code, String desc, Map<String, String> data)
			{
				if(code==0)
				{
			        try {
			        	String dataStr = data.get("data");
			            JSONObject root = new JSONObject(dataStr);
			            JSONArray messageArray = root.getJSONArray("message");
				     	float[] newPrices;
				     	String[] newStrs;
				     	newPrices = new float[messageArray.length()];
				     	newStrs = new String[messageArray.length()];
				     	int num=0;
			            for (int i = 0; i < messageArray.length(); i++)
			            {
					     	JSONObject jo = messageArray.getJSONObject(i);
		                    int type = jo.getInt("type");
	                    
	                    	if(type!=0&&type!=2)//只处理0,2单独购买
	                    		continue;

	                    	String productCode = jo.getString("product_code");
	                    	String title = jo.getString("item_name");
	                    	String description = jo.getString("item_name");
	                    	String money = jo.getString("money");
	                    	float price = Float.parseFloat(money);
	                    	String str="{\"id\":" + JSONObject.quote(productCode) + ",\"title\":" + JSONObject.quote(title)
	                    		+",\"description\":" + JSONObject.quote(description)
	                    		+ ",\"price\":" + JSONObject.quote(money) + "}";

	                    	//按价格升序插入
	                    	int b=0;
	                    	while(b<num && !(newPrices[b]>=price))
	                    		b++;
	                    	for(int e=num;e>b;e--)
	                    	{
	                    		newPrices[e] = newPrices[e-1];
	                    		newStrs[e] = newStrs[e-1];
	                    	}
	                    	newPrices[b] = price;
	                    	newStrs[b] = str;
	                    	num++;
			            }
			            String str = "[";
			            for(int i=0;i<num;i++)
			            {
			            	if(i!=0)
			            	{
			            		str = str+",";
			            	}
			            	str=str+newStrs[i];
			            }
			            str += "]";
			            PFInterface.getInstance().clientControlEvent(1, 0, str, "");
			        }
			        catch (JSONException e) {
			            e.printStackTrace();
			        }
				}
			}
		});
	}

    public static void ClearGHomeLoginFlag()
    {
        GHomeExtension.getInstance().b_Logined = false;
	}


	
	private static class MyCallback implements UpgradeCallback
	{
		private int lastShow = 0;
		private static final String TAG = "MYCALLBACK";
		//可选更新：下载失败或取消后游戏继续
		private boolean bOptional = false;
		
		//进度条
		private ProgressDialog ringProgressDialog;

		Context myContext;
		public MyCallback(Context _context)
		{
			this.myContext = _context;

			//实例化进度条
			ringProgressDialog = new ProgressDialog(_context);
			ringProgressDialog.setCanceledOnTouchOutside(false);
		}

		@Override
		public void onUpgradeInfoResult(int result, String info)
		{
		}

		@Override
		public void onDownloadChange(long current, long total)
		{
      		int _cur = (int)current;
      		int _total = (int)total;
  			int cut = _cur*10/_total;
			
			if(cut>lastShow)
			{
				lastShow = cut;
			}

			ringProgressDialog.setMax(_total);
			ringProgressDialog.setProgress(_cur);
			ringProgressDialog.show();
		}

		@Override
		public void onDownloadFinish(boolean result, String info)
		{
			ringProgressDialog.dismiss();
			if (!result && bOptional)
				WorkAfterSDGUpdate();
			Toast.makeText(myContext, "下载结果["+ result +"],信息[" + info + "]", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onDownloadStart()
		{
			Toast.makeText(myContext, "下载开始", Toast.LENGTH_SHORT).show();
			lastShow = 0;
			ringProgressDialog.setMessage("正在下载");
			ringProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//水平进度条
			ringProgressDialog.show();
		}

		@Override
		public void onError(String errMsg)
		{
			Toast.makeText(myContext, "错误信息["+ errMsg + "]", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onDownloadCancel()
		{
			if (bOptional)
				WorkAfterSDGUpdate();
		}

		@Override
		public void onResetDownload(String filePath)
		{
			
		}

		@Override
		public void onMD5CheckStart()
		{
			ringProgressDialog.setTitle("MD5文件检查");
			ringProgressDialog.setMessage("正在检查已下载文件MD5");
			ringProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			ringProgressDialog.show();
		}

		@Override
		public void onMD5CheckFinish(boolean result, String md5String)
		{
		}		
	}

	public static double getUNIXTimeNow() {
		return System.currentTimeMillis() / 1000.0D;
	}
}
