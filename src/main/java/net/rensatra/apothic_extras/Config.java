/*
 * Holds no fields or methods, so it defines no settings.
 */
package net.rensatra.apothic_extras;

public class Config {
}
