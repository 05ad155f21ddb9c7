/*
 * Keeps controller button and axis mappings keyed by device name, and falls back to one shared
 * static default mapping when a device has no mapping of its own. A custom libGDX Json serializer
 * writes the instance's fields. On reading, it takes each entry of the "mappings" object as a
 * Mapping stored under that entry's name.
 */
package com.ixtarix.naturalsoccer;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.ixtarix.games.ballsports.base.JsonBean;

import java.util.HashMap;

@JsonBean public class ButtonMappings
{
  @JsonBean public static class Mapping
  {
    /**
     * Every field except spec and INVERT_AXIS starts at -99, so a Mapping read from JSON keeps -99
     * for any of these fields the JSON leaves out.
     */
    public int spec = 1;
    public int A = -99;
    public int B = -99;
    public int X = -99;
    public int Y = -99;
    public int LEFT_BUTTON = -99;
    public int RIGHT_BUTTON = -99;
    public int STICK_X = -99;
    public int STICK_Y = -99;
    public int LEFT_TRIGGER = -99;
    public int RIGHT_TRIGGER = -99;
    public int INVERT_AXIS;
  }

  /**
   * libGDX Json's field writing skips static and transient fields, so the default never appears in
   * the saved output.
   */
  private final static transient Mapping DEFAULT;
  private final HashMap<String, Mapping> mappings = new HashMap<>();

  static
  {
    DEFAULT = new Mapping();
    DEFAULT.spec = 1;
    DEFAULT.A = 0;
    DEFAULT.B = 1;
    DEFAULT.X = 2;
    DEFAULT.Y = 3;
    DEFAULT.LEFT_BUTTON = 4;
    DEFAULT.RIGHT_BUTTON = 5;
    DEFAULT.STICK_X = 1;
    DEFAULT.STICK_Y = 0;
    DEFAULT.LEFT_TRIGGER = 4;
    DEFAULT.RIGHT_TRIGGER = 4;
    DEFAULT.INVERT_AXIS = 8;
  }

  public Mapping getDefault()
  {
    return DEFAULT;
  }

  public void put(String deviceName, Mapping mapping)
  {
    mappings.put(deviceName, mapping);
  }

  /**
   * Every unknown device gets the same DEFAULT object, so a caller that edits the result changes
   * the fallback for all such devices.
   */
  public Mapping getOrDefault(String deviceName)
  {
    final Mapping mapping = mappings.get(deviceName);
    return mapping == null ? getDefault() : mapping;
  }

  private static final transient Json.Serializer<ButtonMappings> serializer = new Json.Serializer<ButtonMappings>()
  {
    @Override
    public void write(Json ser, ButtonMappings buttonMappings, Class type)
    {
      ser.writeObjectStart();
      ser.writeFields(buttonMappings);
      ser.writeObjectEnd();
    }

    @Override
    public ButtonMappings read(Json ser, JsonValue node, Class type)
    {
      final ButtonMappings buttonMappings = new ButtonMappings();
      // getChild returns the first entry inside "mappings", and next() walks its siblings. If
      // "mappings" is absent the loop never runs and the result has no mappings.
      for (node = node.getChild("mappings"); node != null; node = node.next())
        buttonMappings.mappings.put(node.name(), ser.readValue(Mapping.class, node));
      return buttonMappings;
    }
  };

  public static Json.Serializer<ButtonMappings> getSerializer()
  {
    return serializer;
  }
}
