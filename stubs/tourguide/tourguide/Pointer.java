/*
 * Stand-in for the tour-guide library, which no registry reachable here serves. FragmentIMEI
 * passes no pointer, so this type only has to exist.
 */
package tourguide.tourguide;

public class Pointer {
}
