/*
 * Three nested subclasses extend Tag and add nothing, so they differ only by type.
 */
package com.ixtarix.naturalsoccer;

// Empty marker types.
public class Tag
{
  public static class TertiaryTag extends Tag {}

  public static class SecondaryTag extends Tag {}

  public static class PrimaryTag extends Tag {}
}
