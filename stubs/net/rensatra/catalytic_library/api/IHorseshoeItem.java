// Stand-in for the Catalytic Library's IHorseshoeItem marker.
package net.rensatra.catalytic_library.api;

public interface IHorseshoeItem {
}
