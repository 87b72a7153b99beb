/*
 * Domain metadata with string-keyed maps of stream projectors and command queue controllers, each
 * declared empty.
 */
package com.quamevex.prismdomain

import com.iteration3.smile.actor.SmileActorController
import com.iteration3.smile.domain.DomainMetaData
import com.iteration3.smile.query.Projector

object PrismDomainMetaData extends DomainMetaData {
  val streamProjectorMap = Map[String, Projector]()

  val commandQueueMap = Map[String, SmileActorController]()
}
