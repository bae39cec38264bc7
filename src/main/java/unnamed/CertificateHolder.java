/*
 * Holds a certificate identified by its byte content: the hash is fixed at construction from a
 * 25-byte array, subclasses supply the bytes through getBytes, and equality with any ICertificate
 * compares hashes and then unwrapped bytes.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class CertificateHolder extends CertDataStub {
  public int certificateHash;

  public CertificateHolder(byte[] certificateBytes) {
    // Requires exactly 25 bytes; their content hash serves as hashCode for the instance's
    // lifetime.
    Assertions.checkArgument(certificateBytes.length == 25);
    this.certificateHash = Arrays.hashCode(certificateBytes);
  }

  /**
   * 以 ISO-8859-1 编码获取字符串的字节
   */
  public static byte[] getBytesIso88591(String arg) {
    try {
      // ISO-8859-1 maps each char up to U+00FF to one byte and every Java runtime must support it,
      // so the catch should not run.
      return arg.getBytes("ISO-8859-1");
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * 获取 IObjectWrapper 用于包含实际的 byte 值
   */
  @Override
  public final IObjectWrapper getWrapper() {
    return ObjectWrapper.wrap(this.getBytes());
  }

  @Override
  public final int getHash() {
    return this.hashCode();
  }

  @Override
  public boolean equals(Object other) {
    if (other != null && other instanceof ICertificate) {
      try {
        ICertificate certificate = (ICertificate) other;
        // The cheap hash test runs first; bytes are unwrapped and compared only when hashes agree,
        // and a RemoteException from either call yields false.
        if (certificate.getHash() != this.hashCode()) {
          return false;
        } else {
          IObjectWrapper wrapper = certificate.getWrapper();
          if (wrapper == null) {
            return false;
          } else {
            byte[] otherBytes = (byte[]) ObjectWrapper.unwrap(wrapper);
            return Arrays.equals(this.getBytes(), otherBytes);
          }
        }
      } catch (RemoteException e) {
        Log.e("GoogleCertificates", "Failed to get Google certificates from remote",
            e);
        return false;
      }
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return this.certificateHash;
  }

  /**
   * 获取字节
   */
  public abstract byte[] getBytes();
}
