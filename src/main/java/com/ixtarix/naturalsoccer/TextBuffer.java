/*
 * Wraps one reusable StringBuilder as a CharSequence. setNumber replaces the builder's text with
 * an integer's decimal digits, and the three CharSequence methods read whatever it currently
 * holds.
 */
package com.ixtarix.naturalsoccer;

public class TextBuffer implements CharSequence
{
  private StringBuilder buffer = new StringBuilder();
  
  public TextBuffer()
  {
  }

  public void setNumber(int number)
  {
    // Clearing first stops the digits from being appended after earlier text; setNumber(-42)
    // leaves "-42" with length 3.
    buffer.setLength(0);
    buffer.append(number);
  }

  @Override
  public int length()
  {
    return buffer.length();
  }

  @Override
  public char charAt(int index)
  {
    return buffer.charAt(index);
  }

  @Override
  public CharSequence subSequence(int start, int end)
  {
    return buffer.subSequence(start, end);
  }

}
