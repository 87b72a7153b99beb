/*
 * Concrete lifecycle class that keeps the start and stop ordering inherited from
 * WorkerDataLifeCycleTrait.
 */
package com.quamevex.workerdata

class WorkerDataLifeCycle extends WorkerDataLifeCycleTrait
