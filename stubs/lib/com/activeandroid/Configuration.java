// Replacement for ActiveAndroid (com.activeandroid), not served here: database name, version, models and serializers.
package com.activeandroid;

import android.content.Context;

import com.activeandroid.serializer.TypeSerializer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Configuration {
    final Context context;
    final String databaseName;
    final int databaseVersion;
    final List<Class<? extends Model>> modelClasses;
    final List<Class<? extends TypeSerializer>> typeSerializers;

    private Configuration(Builder builder) {
        context = builder.context;
        databaseName = builder.databaseName;
        databaseVersion = builder.databaseVersion;
        modelClasses = builder.modelClasses;
        typeSerializers = builder.typeSerializers;
    }

    public static class Builder {
        private final Context context;
        private String databaseName = "Application.db";
        private int databaseVersion = 1;
        private List<Class<? extends Model>> modelClasses = Collections.emptyList();
        private List<Class<? extends TypeSerializer>> typeSerializers = Collections.emptyList();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setDatabaseName(String databaseName) {
            this.databaseName = databaseName;
            return this;
        }

        public Builder setDatabaseVersion(int databaseVersion) {
            this.databaseVersion = databaseVersion;
            return this;
        }

        @SafeVarargs
        public final Builder setModelClasses(Class<? extends Model>... modelClasses) {
            this.modelClasses = Arrays.asList(modelClasses);
            return this;
        }

        @SafeVarargs
        public final Builder setTypeSerializers(Class<? extends TypeSerializer>... typeSerializers) {
            this.typeSerializers = Arrays.asList(typeSerializers);
            return this;
        }

        public Configuration create() {
            return new Configuration(this);
        }
    }
}
