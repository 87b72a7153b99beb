/*
 * Guice module that adds to the inherited GenericDomainLogic binding by resolving the flow, user
 * and app connector interfaces to GompaResourceGatewayCode, the same targets DevPrismDomainBinder
 * uses.
 */
package com.quamevex.prismdomain

import com.quamevex.prismdomain.domainlogic.GompaResourceGatewayCode
import com.quamevex.resourceconnector.domainlogic.AppConnectorDomainLogic
import com.quamevex.resourceconnector.domainlogic.FlowConnectorDomainLogic
import com.quamevex.resourceconnector.domainlogic.UserConnectorDomainLogic

class PrismDomainBinder extends AbstractPrismDomainBinder {

  override def configure(): Unit = {
    super.configure()

    // Must match DevPrismDomainBinder, which binds the same three connectors to the same class.
    bind(classOf[FlowConnectorDomainLogic]).to(classOf[GompaResourceGatewayCode])

    bind(classOf[UserConnectorDomainLogic]).to(classOf[GompaResourceGatewayCode])

    // Guice allows each interface only one binding per injector, so installing this module
    // together with DevPrismDomainBinder would fail.
    bind(classOf[AppConnectorDomainLogic]).to(classOf[GompaResourceGatewayCode])
  }
}
