package unnamed;

public final class ServiceLocator {

    private static ServiceLocator instance = new ServiceLocator();

    protected ServiceLocator() {
    }

    /**
     * Every call returns a new ServiceImpl.
     */
    public static Service create() {
        return new ServiceImpl();
    }
}
