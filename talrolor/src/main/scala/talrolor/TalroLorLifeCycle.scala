/*
 * Concrete lifecycle class inheriting all start and stop behaviour unchanged.
 */
package talrolor

class TalroLorLifeCycle extends TalroLorLifeCycleTrait {
}
