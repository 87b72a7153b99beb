package com.galbeno.prismscript

/**
 * Module singleton; conf and lifecycle are built only when first accessed.
 */
object PrismScriptObject extends PrismScriptTrait
