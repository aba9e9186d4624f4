// Stand-in for the PDF reader SDK's application class, which is not available here. The
// application module only names it as a static injection; nothing calls it.
package com.adobe.reader;

public class ARApp {
}
