/*
 * Concrete lifecycle class that inherits the server-mode-aware start and stop hook sequence
 * unchanged.
 */
package com.quamevex.prismmongo

class PrismMongoLifeCycle extends PrismMongoLifeCycleTrait
