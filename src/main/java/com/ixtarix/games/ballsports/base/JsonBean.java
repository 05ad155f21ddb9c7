package com.ixtarix.games.ballsports.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class that is stored as JSON field by field. */
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonBean {
}
