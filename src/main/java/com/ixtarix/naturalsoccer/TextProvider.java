package com.ixtarix.naturalsoccer;

/** Something that shows a text. */
public interface TextProvider {
    String getText();
}
