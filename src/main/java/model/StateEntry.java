package model;

public class StateEntry {
}
