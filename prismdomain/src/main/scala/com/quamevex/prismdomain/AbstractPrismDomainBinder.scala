/*
 * Guice module binding GenericDomainLogic to GenericDomainLogicCode, so any injection of
 * GenericDomainLogic yields a GenericDomainLogicCode instance.
 */
package com.quamevex.prismdomain

import com.google.inject.AbstractModule
import com.quamevex.prismdomain.domainlogic.GenericDomainLogic
import com.quamevex.prismdomain.domainlogic.GenericDomainLogicCode

class AbstractPrismDomainBinder extends AbstractModule {

  override def configure(): Unit = {
    bind(classOf[GenericDomainLogic]).to(classOf[GenericDomainLogicCode])
  }
}
