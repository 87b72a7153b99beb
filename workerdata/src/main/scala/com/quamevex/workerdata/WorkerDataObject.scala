/*
 * Singleton that holds the WorkerData module name, configuration and lifecycle from
 * WorkerDataTrait.
 */
package com.quamevex.workerdata

object WorkerDataObject extends WorkerDataTrait
