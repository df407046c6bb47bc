package services;

import factory.CoreFactory;

/** A core service that only keeps the core it belongs to (decider, utils). */
public class ServiceHolder {
    public CoreFactory service;
}
