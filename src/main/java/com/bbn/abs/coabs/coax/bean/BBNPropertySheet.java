/*
 * Builds a property-sheet window for one target bean, with the inherited property panel on top and
 * a row of two labels below. The window's size is worked out from its title and the number of
 * editors shown. The first constructor turns a position into a 100 by 100 rectangle and delegates
 * to the second. The second copies the bounds, stores the target and editor in inherited fields,
 * runs the inherited init and then lays out the content pane.
 */
package com.bbn.abs.coabs.coax.bean;

import com.bbn.openmap.tools.beanbox.GenericPropertySheet;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;

public class BBNPropertySheet extends GenericPropertySheet {

    public BBNPropertySheet(boolean isModal,
                            Object target,
                            int x, 
                            int y, 
                            java.beans.PropertyEditor pe) {

        this(isModal, target, new Rectangle(x,y,100,100), pe);
    }

    public BBNPropertySheet(boolean isModal,
                            Object target,
                            Rectangle bounds,
                            java.beans.PropertyEditor pe) {

        super(isModal, "");
        this.targetBean = target;

        // Bounds are copied rather than kept, and a width or height of zero or less becomes 100;
        // for example, (10,10,0,-5) gives (10,10,100,100).
        this.bounds = new Rectangle();
        this.bounds.x = bounds.x; 
        this.bounds.y = bounds.y; 
        this.bounds.width = (bounds.width > 0)? bounds.width : 100;
        this.bounds.height = (bounds.height > 0)? bounds.height : 100;
        // Target, bounds and editor are all assigned before super.init() is called, so they are
        // already set while it runs.
        super.editor = pe;
        super.init();
        getContentPane().setLayout(new GridBagLayout());
        // In row 0 the property panel spans both columns, and with weights of 1.0 it takes all
        // extra space when the window grows. The labels in row 1 have weight 0 and keep their
        // preferred size.
        GridBagConstraints gbc = 
            new GridBagConstraints(0,0, /* x and y */ 
                                   2,1, /* width and height */ 
                                   1.0,1.0, /* X- and Y- Weight */
                                   GridBagConstraints.CENTER,
                                   GridBagConstraints.BOTH,
                                   new Insets(2,2,2,2),
                                   0,0 /* padx and pady */);
        getContentPane().add(super.getPropertySheetPanel(), gbc);
    
        gbc = new GridBagConstraints(0, 1, 
                                     1, 1, /* width and height */ 
                                     0.0,0.0, /* X- and Y- Weight */
                                     GridBagConstraints.CENTER,
                                     GridBagConstraints.BOTH,
                                     new Insets(2,2,2,2),
                                     0,0 /* padx and pady */);

        JLabel label = new JLabel(" DAML Editor");
        getContentPane().add(label, gbc); 
        
        gbc = new GridBagConstraints(1, 1, 
                                     1, 1, /* width and height */ 
                                     0.0,0.0, /* X- and Y- Weight */
                                     GridBagConstraints.CENTER,
                                     GridBagConstraints.BOTH,
                                     new Insets(2,2,2,2),
                                     0,0 /* padx and pady */);

        label = new JLabel("Example Labs ", JLabel.RIGHT);
        getContentPane().add(label, gbc); 


    }
    
    /**
     * Width is a title estimate with a floor of 220. An empty title gives 20 + 0 + 60 = 80, which
     * is raised to 220, while a 20-character title gives 20 + 160 + 60 = 240; a null title counts
     * as 120.
     */
    protected void setFrameSize() {

        int approxControlBarWidth = 60; //pixels for title bar controls
        int approxTitleBarHeight = 20;
        int approxIconWidth = 20;
        int approxFontWidth = 8;
        int approxFontHeight = 17;

        int approxTitleWidth = (getTitle() == null)
            ? approxControlBarWidth*2
            : approxIconWidth + ((getTitle().length() * approxFontWidth) +
                               approxControlBarWidth);

        int width =(approxTitleWidth > 220)? approxTitleWidth: 220;
        // The inherited counter goes up on every call, so each call adds 34 pixels of height. With
        // the counter at 3 before the call, the height is 20 + 4 * 34 = 156.
        numEditorsToDisplay++;
        setSize((width), 
                (approxTitleBarHeight + (numEditorsToDisplay*
                (approxFontHeight*2)))
                );
    }   
}
