package config;

public class Metadata {
}
