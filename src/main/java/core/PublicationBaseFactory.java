package core;

public abstract class PublicationBaseFactory {
    protected abstract PublicationBase create();
}
