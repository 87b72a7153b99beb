/*
 * Concrete lifecycle class that inherits every hook as an empty no-op.
 */
package com.galbeno.prismscript

class PrismScriptLifeCycle extends PrismScriptLifeCycleTrait
