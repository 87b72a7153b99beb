/*
 * Singleton module object taking its name, config and lifecycle from TalroLorTrait.
 */
package talrolor

object TalroLorObject extends TalroLorTrait
