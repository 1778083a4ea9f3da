/*
 * ActiveAndroid type serializer that stores RuleTypeEnum as its constant name in a text column and
 * reads it back by name, passing null through in both directions.
 */
package ru.telvolin.search.data.models.rule;

import com.activeandroid.serializer.TypeSerializer;

public class RuleTypeSerializer extends TypeSerializer {

    @Override
    public Class<?> getDeserializedType() {
        return RuleTypeEnum.class;
    }

    @Override
    public Class<?> getSerializedType() {
        return String.class;
    }

    @Override
    public RuleTypeEnum deserialize(Object data) {
        if (data == null) {
            return null;
        }
        // valueOf needs an exact constant name and throws IllegalArgumentException for any stored
        // string that matches none.
        return RuleTypeEnum.valueOf((String) data);
    }

    @Override
    public String serialize(Object data) {
        if (data == null) {
            return null;
        }
        final RuleTypeEnum ruleTypeEnum = (RuleTypeEnum) data;
        return ruleTypeEnum.name();
    }
}
