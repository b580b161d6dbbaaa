/**
 * Opens all packages of the module to reflection, exports the listed packages, and depends on the
 * desktop, logging and XML modules.
 */
open module com.torrodex {
    exports com.torrodex.math;
    exports com.torrodex.common;
    exports com.torrodex.communication;
    exports com.torrodex.mesh;
    exports com.torrodex.shared.constants;
    exports com.torrodex.shared.exceptions;
    exports com.torrodex.shared.util;
    exports com.torrodex.shared.xml;

    requires java.desktop;
    requires java.logging;
    requires java.xml;
}
