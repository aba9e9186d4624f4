// Stand-in for the viewer SDK's service, which is not available here. The application module only
// names this class and its binder in its injects list; nothing calls them.
package com.adobe.dps.sdk;

public class ViewerSdkService {
    public static class SdkBinder {
    }
}
