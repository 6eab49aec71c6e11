package io.realm;

/**
 * Stand-in for io.realm.RealmConfiguration (Realm Java) with the Builder members the app calls.
 * The name is the realm's file name in the files dir of the context given to Realm.init.
 */
public class RealmConfiguration {
    final String name;
    final String assetFile;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        assetFile = builder.assetFile;
    }

    public static class Builder {
        /**
         * Realm's builder names the file default.realm when no name is given; an unset name stays
         * null here.
         */
        private String name;
        private String assetFile;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** The stand-in's files carry no schema to migrate. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        /** The asset copied to the realm's file when that file does not exist yet. */
        public Builder assetFile(String assetFile) {
            this.assetFile = assetFile;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
