package config;

public class Options {
}
