package unnamed;

/**
 * The response type that requests outside the console gateway (the agreement service requests) name in
 * createResponse. It reads its answer exactly as BaseHttpResponse does; AgcHttpResponse is one.
 */
public abstract class HttpResponse extends BaseHttpResponse {
}
