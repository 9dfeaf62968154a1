package id.nusantara.delight;

import id.nusantara.utils.Tools;

/** Layouts of the delight home screen. */
public class Delight {
    public static int neoMorpHeaderView() {
        // Looked up by name at run time; 0 if no such layout exists.
        return Tools.intLayout("delta_header_home");
    }
}
