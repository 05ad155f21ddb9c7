package com.ixtarix.naturalsoccer;

/** An action on one of the menu frame's slot buttons. */
public abstract class MenuItem {
    public abstract String getLabel();

    public abstract void onSelect();
}
