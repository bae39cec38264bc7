package unnamed;

/**
 * The AGWebView module itself, as ModuleWrapper attaches it under "AGWebView". Its components are
 * declared in WebViewModule's registry and its web view delegates are registered by the host app
 * (through the IWebViewConfig service), so it has no setup step of its own.
 */
public class ComponentFactory extends ModuleBase {

    @Override
    public void initialize() {
    }
}
