package unnamed;

public final class Singleton {
        // Static variable to hold the single instance of the class
        public static Singleton instance;

        // Public static method to provide a global point of access to the instance
        public synchronized static Singleton getInstance() {
            // The method is synchronized, so concurrent first calls still create a single
            // instance.
            if (instance == null) {
                instance = new Singleton();
            }
            return instance;
        }
    }
