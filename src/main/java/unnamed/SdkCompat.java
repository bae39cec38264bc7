/*
 * Picks one TextListSource implementation by the running API level, once when the class loads, and
 * keeps it in impl. API levels 23 and up, 22, 21 and anything older each get their own
 * implementation.
 */
package unnamed;

import android.os.Build;

public class SdkCompat
{
  public static final TextListSource impl = createVersionImpl();

  public static TextListSource createVersionImpl()   
  {
    TextListSource compat;
    if (Build.VERSION.SDK_INT >= 23)
    {
      compat = new Api23Impl(); 
    }
    else if (Build.VERSION.SDK_INT >= 22)
    {
      compat = Api22Impl.create();
    }
    else if (Build.VERSION.SDK_INT >= 21)
    {
      compat = new Api21Impl();
    }
    else
    {
      compat = new FallbackImpl();
    }

    return compat;
  }  
}
