package unnamed;

public class CloudSettingsUtil
{
  // Returns -1 when the value is not a valid integer
  public static int parseIntOrDefault(String value)
  {
    int i = -1;
    try
    {
      int j = Integer.parseInt(value);
      i = j;
    }
    catch (Exception e)
    {
      // A null or non-numeric value lands here. Note that the input "-1" also returns -1.
      HwLogger.debug("CloudSettings-Util", "paseInt error " + e.getClass().getSimpleName(), true);
    }
    return i;
  }
}
