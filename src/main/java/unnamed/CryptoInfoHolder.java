package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;

/**
 * Holds the frame of a sample encryption data block and writes it to a {@link
 * MediaCodec.CryptoInfo} object.
 */
public final class CryptoInfoHolder {

  /**
   * Mirrors every CryptoInfo field, so the frame is still held below API 16, where cryptoInfo is
   * null.
   */
  public int numSubSamples;
  public int[] numBytesOfClearData;
  public int[] numBytesOfEncryptedData;
  public byte[] key;
  public byte[] iv;
  public int mode;
  public int encryptedBlocks;
  public int clearBlocks;

  public final MediaCodec.CryptoInfo cryptoInfo;
  public final PatternHolder patternHolder;

  public CryptoInfoHolder() {
    // CryptoInfo exists from API 16 and Pattern from API 24; below those levels these fields stay
    // null.
    cryptoInfo = ThreadUtil.SDK_INT >= 16 ? createCryptoInfo() : null;
    patternHolder = ThreadUtil.SDK_INT >= 24 ? new PatternHolder(cryptoInfo) : null;
  }

  /**
   * Sets the frame of this sample and writes it to the {@link MediaCodec.CryptoInfo} object which
   * may be obtained by {@link #getCryptoInfo()}.
   *
   * @param numSubSamples The number of subsamples.
   * @param numBytesOfClearData The number of bytes of clear data for each subsample.
   * @param numBytesOfEncryptedData The number of bytes of encrypted data for each subsample.
   * @param key The key.
   * @param iv The initialization vector.
   * @param mode The mode of this frame.
   * @param encryptedBlocks The number of blocks to encrypt in the pattern.
   * @param clearBlocks The number of blocks to leave unencrypted in the pattern.
   */
  public void setFrame(
      int numSubSamples,
      int[] numBytesOfClearData,
      int[] numBytesOfEncryptedData,
      byte[] key,
      byte[] iv,
      int mode,
      int encryptedBlocks,
      int clearBlocks) {
    this.numSubSamples = numSubSamples;
    this.numBytesOfClearData = numBytesOfClearData;
    this.numBytesOfEncryptedData = numBytesOfEncryptedData;
    this.key = key;
    this.iv = iv;
    this.mode = mode;
    this.encryptedBlocks = encryptedBlocks;
    this.clearBlocks = clearBlocks;
    // Copies into cryptoInfo on every call, so getCryptoInfo always reflects the latest frame.
    if (ThreadUtil.SDK_INT >= 16) {
      applyToCryptoInfo();
    }
  }

  @TargetApi(16)
  public final MediaCodec.CryptoInfo createCryptoInfo() {
    return new MediaCodec.CryptoInfo();
  }

  @TargetApi(16)
  public final void applyToCryptoInfo() {
    cryptoInfo.numSubSamples = this.numSubSamples;
    // Arrays and keys are shared by reference, not copied. The caller must not change them while
    // cryptoInfo is in use.
    cryptoInfo.numBytesOfClearData = this.numBytesOfClearData;
    cryptoInfo.numBytesOfEncryptedData = this.numBytesOfEncryptedData;
    cryptoInfo.key = this.key;
    cryptoInfo.iv = this.iv;
    cryptoInfo.mode = this.mode;
    if (ThreadUtil.SDK_INT >= 24) {
      // The pattern is written for every frame, so block counts from an earlier frame never carry
      // over.
      PatternHolder.applyPattern(patternHolder, encryptedBlocks, clearBlocks);
    }
  }

  @TargetApi(16)
  public MediaCodec.CryptoInfo getCryptoInfo() {
    return cryptoInfo;
  }

  /**
   * Keeps the API 24 Pattern type in its own class, which is only instantiated when SDK_INT is at
   * least 24.
   */
  @TargetApi(24)
  public static final class PatternHolder {

    public final MediaCodec.CryptoInfo cryptoInfo;
    public final MediaCodec.CryptoInfo.Pattern pattern;

    public PatternHolder(MediaCodec.CryptoInfo cryptoInfo) {
      this.cryptoInfo = cryptoInfo;
      // One Pattern is created here and then mutated in place for every frame.
      this.pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static void applyPattern(PatternHolder holder, int encryptedBlocks, int clearBlocks) {
      holder.setPattern(encryptedBlocks, clearBlocks);
    }

    public final void setPattern(int encryptedBlocks, int clearBlocks) {
      pattern.set(encryptedBlocks, clearBlocks);
      cryptoInfo.setPattern(pattern);
    }
  }
}
