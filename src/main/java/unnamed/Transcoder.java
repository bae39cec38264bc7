package unnamed;

/**
 * Turns a decoded resource into the type a request asks for (a bitmap into a drawable, ...): the
 * image library's resource transcoder.
 *
 * @param <Z> the type of the decoded resource
 * @param <R> the type handed to the request
 */
public interface Transcoder<Z, R> extends com.bumptech.glide.load.resource.transcode.ResourceTranscoder<Z, R> {
}
