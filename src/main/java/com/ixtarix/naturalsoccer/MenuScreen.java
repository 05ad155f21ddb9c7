package com.ixtarix.naturalsoccer;

/** A page with OK and CANCEL items; each goes back when its handler returns true. */
public abstract class MenuScreen<E> extends BaseMenu<E> {
    protected final MenuItem applyAction = new MenuItem() {
        @Override
        public String getLabel() {
            return "OK";
        }

        @Override
        public void onSelect() {
            if (onConfirm()) {
                context.goBack();
            }
        }
    };

    protected final MenuItem cancelAction = new MenuItem() {
        @Override
        public String getLabel() {
            return "CANCEL";
        }

        @Override
        public void onSelect() {
            if (onCancel()) {
                context.goBack();
            }
        }
    };

    public MenuScreen(GameContext context) {
        super(context);
    }

    protected boolean onConfirm() {
        return true;
    }

    protected boolean onCancel() {
        return true;
    }

    /** Shows value in field; a field the page did not create (null) is skipped. */
    protected <V> void setSelectorValue(MenuField<V> field, V value) {
        if (field != null) {
            field.setValue(value);
        }
    }
}
