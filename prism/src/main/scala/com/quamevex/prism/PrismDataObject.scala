/*
 * Singleton instance of PrismDataTrait, giving one shared PrismData module object.
 */
package com.quamevex.prism

object PrismDataObject extends PrismDataTrait
