package com.ixtarix.naturalsoccer;

/** A setting's title, its choices in order, how each choice is shown, and a help text. */
public abstract class OptionSelector<T> {
    public final String title;
    public final T[] options;
    private String description;

    public OptionSelector(String title, T[] options) {
        this.title = title;
        this.options = options;
    }

    public abstract String getOptionLabel(T option);

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
