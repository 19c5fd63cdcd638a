package util;

public class BundleStore {
}
