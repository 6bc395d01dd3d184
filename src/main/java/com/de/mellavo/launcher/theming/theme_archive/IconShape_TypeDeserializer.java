/*
 * Lets Gson turn a JSON value such as "TEARDROP" into a Metadata.IconShape by delegating to
 * IconShape.fromName, so an unmatched name becomes UNKNOWN instead of failing.
 */
package com.de.mellavo.launcher.theming.theme_archive;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * This class helps parsing the icon shape setting.
 */
public class IconShape_TypeDeserializer implements JsonDeserializer<Metadata.IconShape>
{

    @Override
    public Metadata.IconShape deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        return readIconShape(json, typeOfT, context);
    }

    public Metadata.IconShape readIconShape(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        // The primitive's text must match a shape name exactly.
        return Metadata.IconShape.fromName(json.getAsString());
    }
}
