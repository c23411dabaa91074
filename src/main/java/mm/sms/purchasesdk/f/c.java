/*
 * Holds one purchase session in static fields and exposes short static setters and getters over
 * them, plus helpers that read device, package and display data through a stored Context. A caller
 * claims the session with a(int), which succeeds only when no lock is held, then sets the context
 * and values. The session ends with unlock, which clears the context and part of the state. x()
 * combines the stored order, partner, id, device and subscriber values with a fresh time token
 * into a transaction id. Methods that use the context require setContext first.
 */
package mm.sms.purchasesdk.f;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import mm.sms.purchasesdk.e.r;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;

public class c {
  public static int J;
  public static int K;
  public static float c;
  private static Context mContext;
  private static boolean mLocked = false;
  /**
   * Holds the value passed by the lock holder while locked, and -1 otherwise.
   */
  public static int F = -1;
  public static Boolean h = Boolean.valueOf(false);
  private static Boolean i = Boolean.valueOf(true);
  private static String B = "";
  private static String C = "";
  /**
   * 1 is the default mode, which clearSession restores.
   */
  private static int mSmsOrTcpMode = 1;
  private static String D = "";
  private static String E = "1.2.2";

  private static Boolean mSendFlag = Boolean.valueOf(false);

  private static String F_2 = "15985";

  private static int H = 30;
  private static Boolean k = Boolean.valueOf(false);

  private static String mComment = null;
  private static String mTimeToken = "";
  private static String mDeviceInfo = "";
  private static int mStatus = 0;
  private static int I_2 = 3;
  private static String J_2 = "";
  private static boolean f = false;
  private static String mPartnerId = "0000000000";

  private static boolean mConfirm = true;

  private static String mImsi = "";
  private static String mImei = "";
  private static String mOrder = "";
  private static String O = "";
  public static boolean h_3 = false;

  private static Boolean l = Boolean.valueOf(false);
  public static String P = Build.VERSION.SDK;
  public static String Q = Build.MODEL;
  private static int L_2 = -1;

  /**
   * Reads the metrics through getContext, so setContext must have been called first.
   */
  public static DisplayMetrics a()
  {
    DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
    return dm;
  }

  /**
   * Returns the path of mobile.so inside a Files directory under the app's data directory,
   * creating that one directory first if it is missing.
   */
  public static String A() {
    String dataPath = null;
    PackageManager pmManager = mContext.getPackageManager();
    try
    {
      ApplicationInfo appliInfo = pmManager.getApplicationInfo(
        mContext.getPackageName(), 0);
      dataPath = appliInfo.dataDir;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    dataPath = dataPath + "/Files";
    File dataFile = new File(dataPath);
    if (!dataFile.exists())
      dataFile.mkdir();
    dataPath = dataPath + "/mobile.so";
    return dataPath;
  }

  /**
   * Returns true when the lock is already held, leaving F unchanged. Returns false after claiming
   * the lock, so false means the caller now owns the session until it calls unlock.
   */
  public static synchronized boolean a(int lock)
  {
    d.c("MMBillingSDk", " lock =  " + lock);
    d.c("MMBillingSDk", " mLocked =  " + mLocked);
    if (mLocked) {
      d.c("MMBillingSDk", " lock true");
      return true;
    }
    mLocked = true;
    F = lock;
    d.c("MMBillingSDk", " lock false");
    return false;
  }

  /**
   * Releasing the lock also clears the context and session fields through clearSession.
   */
  public static synchronized void unlock()
  {
    mLocked = false;
    F = -1;
    clearSession();
  }

  public static void e(String partnerIdVal)
  {
    mPartnerId = partnerIdVal;
  }

  /**
   * Counts whole seconds from a fixed reference moment, parsed in the default time zone, up to now
   * and returns them as a decimal string; B() gives the same count in base 36.
   */
  public static String I()
  {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
      "yyyy-MM-dd HH:mm:ss");
    String tts = "";

    Date deadDate = new Date();
    try {
      deadDate = simpleDateFormat.parse("2010-01-01 0:0:0");
    } catch (ParseException e) {
      e.printStackTrace();
    }
    long deadTime = deadDate.getTime();
    Date nowDate = new Date();
    long nowTime = nowDate.getTime();
    long t = nowTime - deadTime;
    tts = Long.toString(t / 1000L);
    return tts;
  }

  public static String B()
  {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
      "yyyy-MM-dd HH:mm:ss");
    String ts = "";

    Date deadDate = new Date();
    try {
      deadDate = simpleDateFormat.parse("2010-01-01 0:0:0");
    } catch (ParseException e) {
      e.printStackTrace();
    }
    long deadTime = deadDate.getTime();
    Date nowDate = new Date();
    long nowTime = nowDate.getTime();
    long t = nowTime - deadTime;

    ts = a(t / 1000L);

    return ts;
  }

  /**
   * Writes a non-negative value in uppercase base 36, emitting digits least significant first and
   * then reversing them. For example, 71 % 36 = 35 gives 'Z', 71 / 36 = 1 gives '1', and the
   * reversed "Z1" becomes "1Z".
   */
  public static String a(long tt)
  {
    d.c("MMBillingSDk", "t10=  " + tt);
    String tts = "" + tt;
    d.c("MMBillingSDk", "tt=  " + tts);
    long tem = tt;
    long base = 36L;
    long tep = tt % base;
    String reresult = b(tep);

    while (tem / base > 0L) {
      tem /= base;
      tep = tem % base;
      reresult = reresult + b(tep);
    }

    StringBuffer sb = new StringBuffer(reresult);
    String rebuild = sb.reverse().toString();
    d.c("MMBillingSDk", "result=  " + reresult);
    d.c("MMBillingSDk", "reresult=  " + rebuild);
    d.c("MMBillingSDk", "result.length()=  " + reresult.length());
    return rebuild;
  }

  /**
   * Maps 0-9 to their digit characters and 10-35 to 'A'-'Z', since 55 + 10 is the character code
   * of 'A'.
   */
  public static String b(long dd)
  {
    String rer = "";
    if (dd < 10L) {
      rer = "" + dd;
    } else {
      char rd = (char)(55L + dd);
      rer = String.valueOf(rd);
    }
    return rer;
  }

  public static int b()
  {
    return mSmsOrTcpMode;
  }

  public static String b(String id)
  {
    // Stores the id and returns it, so it can be set and used in one expression.
    J_2 = id;
    return J_2;
  }

  /**
   * Chooses one of two fixed destinations according to h_3.
   */
  public static String w()
  {
    String mDestAddress = null;
    if (h_3) {
      d.d("MMBillingSDk", " getDestAddress ");
      mDestAddress = "1252013632580951";
    } else {
      mDestAddress = "1065842410";
    }
    return mDestAddress;
  }

  public static void b(Boolean flag) {
    k = flag;
  }

  /**
   * o_2() and p_3() return these two values; p_3's value is the last argument of the transaction
   * id built in x().
   */
  public static void b(String id, String key) {
    B = id;
    C = key;
  }

  public static void b(boolean confirm) {
    mConfirm = confirm;
  }

  public static Boolean c() {
    return k;
  }

  /**
   * Deletes ASCII letters and the listed ASCII and full-width punctuation. Digits survive, and so
   * do characters outside the class, such as spaces or hyphens.
   */
  public static String c(String paramString)
  {
    return paramString.replaceAll("[a-zA-Z`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]", "");
  }

  public static void c(Boolean sendFlag)
  {
    mSendFlag = sendFlag;
  }

  public static boolean isConfirm() {
    return mConfirm;
  }

  public static Boolean d() {
    return mSendFlag;
  }

  public static void d(int rcount)
  {
    I_2 = rcount;
  }

  public static void d(Boolean flag) {
    i = flag;
  }

  /**
   * A blank or whitespace-only comment is stored as null, so m() returns null rather than an empty
   * string; a null argument throws.
   */
  public static void d(String comment) {
    if (comment.trim().length() == 0)
      mComment = null;
    else
      mComment = comment;
  }

  public static Boolean e() {
    return i;
  }

  public static void e(int smsOrTcpMode) {
    mSmsOrTcpMode = smsOrTcpMode;
  }

  public static void h(String id) {
    D = id;
  }

  public static String getPayNotice()
  {
    return "尊敬的用户，欢迎使用中国移动手机话费支付，您的支付请求将通过短信加密方式发送给中国移动支付系统。支付成功后，您可登陆mm.10086.cn或拨打10086查询购买记录。 "; }

  public static Context getContext() {
    return mContext;
  }

  public static void f(int type)
  {
    L_2 = type;
  }

  public static String p_3() {
    return C;
  }

  public static int n() {
    return I_2;
  }

  public static String z() {
    return F_2;
  }

  public static void f(String order) {
    mOrder = order;
  }

  /**
   * While flag k is set, the order is overwritten with a fixed placeholder, and it stays
   * overwritten after k is cleared; v() does the same for the sub value.
   */
  public static String u()
  {
    if (c().booleanValue()) {
      mOrder = "99999999";
    }
    return mOrder;
  }

  public static void g(String sub) {
    O = sub;
  }

  public static String v()
  {
    if (c().booleanValue()) {
      O = "99999999";
    }
    return O;
  }

  /**
   * Restores r.b to 1 before initScreenScale recomputes it, and whenever the session is cleared.
   */
  private static void reset()
  {
    r.b = 1.0F;
  }

  public static void g(int status)
  {
    mStatus = status;
  }

  public static int q() {
    return mStatus;
  }

  public static int o() {
    return H;
  }

  public static int p() {
    return L_2;
  }

  public static String y() {
    return D;
  }

  /**
   * Reads the package through the stored context; C() reads versionName the same way.
   */
  public static String getPackageName()
  {
    PackageInfo getpkgInfo = null;
    try {
      getpkgInfo = getContext().getPackageManager().getPackageInfo(
        getContext().getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return getpkgInfo.packageName;
  }

  public static String D() {
    return "SMS";
  }

  public static void i(String timeTokenVal)
  {
    mTimeToken = timeTokenVal;
  }

  public static void j(String deviceInfoVal)
  {
    mDeviceInfo = deviceInfoVal;
  }

  /**
   * The order comes from u(), so a set k flag substitutes the placeholder, and the time token is
   * refreshed through i(B()) first. Each numeric field is cleaned by c, parsed as a long and
   * base-36 encoded. A value that still holds characters other than digits makes parseLong throw
   * NumberFormatException.
   */
  public static String x()
  {
    String ordernumber = u();
    i(B());
    String transactionID = IdentifyApp.generateTransactionID(G(), 
      a(Long.parseLong(c(ordernumber))), 
      a(Long.parseLong(c(r()))), 
      a(Long.parseLong(c(q_3()))), 
      a(Long.parseLong(c(t()))), 
      a(Long.parseLong(c(s()))), 
      p_3());
    return transactionID; }

  public static String E() {
    return "";
  }

  /**
   * Only these fields are reset, and mSendFlag becomes true rather than its initial false. Ids,
   * keys, order and sub values survive.
   */
  public static void clearSession() {
    // Once the context is cleared, every context-based helper needs setContext again before use.
    mContext = null;
    D = "";
    mSmsOrTcpMode = 1;
    J_2 = "";
    mSendFlag = Boolean.valueOf(true);
    l = Boolean.valueOf(false);
    reset();
  }

  public static void setContext(Context vContext)
  {
    mContext = vContext;
  }

  public static String r() {
    return mPartnerId;
  }

  public static String q_3() {
    return J_2;
  }

  public static String C()
  {
    PackageInfo getpkgInfo = null;
    try {
      getpkgInfo = getContext().getPackageManager().getPackageInfo(
        getContext().getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return getpkgInfo.versionName;
  }

  public static String G() {
    return mTimeToken;
  }

  public static String o_2() {
    return B;
  }

  public static String H() {
    return mDeviceInfo;
  }

  public static String m() {
    return mComment;
  }

  public static String F() {
    return E;
  }

  /**
   * Scale starts from density / 1.5, then is capped by the screen against an 800x480 reference.
   * In landscape, height is compared to 480 and width to 800. Example:
   * landscape 1280x720 at density 2 gives min(720/480 = 1.5, 1280/800 = 1.6, 2/1.5 ≈ 1.33) ≈ 1.33.
   */
  public static void initScreenScale()
  {
    reset();
    r.r();
    int screenType = n();
    DisplayMetrics dm = new DisplayMetrics();

    ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE))
      .getDefaultDisplay().getMetrics(dm);
    Configuration config = mContext.getResources().getConfiguration();
    // K is the height and J the width in pixels, kept as public statics for other code.
    K = dm.heightPixels;
    J = dm.widthPixels;
    r.b = (dm.density / 1.5F);
    float autoScaleX;
    float autoScaleY;
    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      autoScaleX = K / 480.0F;
      autoScaleY = J / 800.0F;
        // Any screen type other than 1 or 2 falls back to the 03 folder.
        if(screenType == 1) {
    	  r.t = "mmiap/01/";
    	      }else if(screenType==2){
    	      r.t = "mmiap/02/";
    	      }
    	      else if(screenType==3){
    	      r.t = "mmiap/03/";
    	      }else{
    	      r.t = "mmiap/03/";
    	      }
    	      // The orientation folder is appended, so both paths end in horizontal/ or vertical/
    	      // before r.a receives them.
    	      r.u+="horizontal/";
    	      r.t+="horizontal/";
    } else {
      autoScaleX = K / 800.0F;
      autoScaleY = J / 480.0F;
        if(screenType == 1) {
    	  r.t = "mmiap/01/";
    	      }else if(screenType==2){
    	      r.t = "mmiap/02/";
    	      }
    	      else if(screenType==3){
    	      r.t = "mmiap/03/";
    	      }else{
    	      r.t = "mmiap/03/";
    	      }
    	      
    	      r.u+="vertical/";
    	      r.t+="vertical/";
    }

    r.a(r.t, r.u);
    r.b = Math.min(Math.min(autoScaleX, autoScaleY), r.b);
  }

  public static String t()
  {
    TelephonyManager telephonyManager = 
      (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
    // A null or empty device id is replaced with a fixed fallback value.
    mImei = telephonyManager.getDeviceId();
    d.a(0, "MMBillingSDk", "mImei-->" + mImei);
    if ((mImei == null) || (mImei.equals("")))
    {
      mImei = "10086";
    }
    return mImei;
  }

  public static String s()
  {
    TelephonyManager telephonyManager = 
      (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
    // The subscriber id falls back to the same fixed value when it is null.
    mImsi = telephonyManager.getSubscriberId();
    if ((mImsi == null) || (mImei.equals("")))
    {
      mImsi = "10086";
    }
    d.a(0, "MMBillingSDk", "Imsi-->" + mImsi);
    return mImsi;
  }
}
