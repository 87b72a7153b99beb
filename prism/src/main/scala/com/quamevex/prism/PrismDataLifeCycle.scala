/*
 * Concrete lifecycle with no hook overrides; the PrismData module requests this type through
 * Smile.grab.
 */
package com.quamevex.prism

class PrismDataLifeCycle extends PrismDataLifeCycleTrait
