/*
 * Overrides only the theme name and the three primary-colour getters; every other colour and font
 * comes from DefaultMetalTheme.
 */
package com.bbn.abs.taichi;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The Metal theme of the authorization dialog: Metal's defaults with blue-grey primaries.
 */
public class CoaxTaichiTheme extends DefaultMetalTheme {

    /**
     * These are ColorUIResource rather than Color, so Swing treats them as look-and-feel defaults;
     * primary1 is the darkest and primary3 the lightest.
     */
    private final ColorUIResource primary1 = new ColorUIResource(51, 68, 102);
    private final ColorUIResource primary2 = new ColorUIResource(102, 119, 153);
    private final ColorUIResource primary3 = new ColorUIResource(170, 187, 221);

    public String getName() {
        return "Coax Taichi";
    }

    protected ColorUIResource getPrimary1() {
        return primary1;
    }

    protected ColorUIResource getPrimary2() {
        return primary2;
    }

    protected ColorUIResource getPrimary3() {
        return primary3;
    }
}
