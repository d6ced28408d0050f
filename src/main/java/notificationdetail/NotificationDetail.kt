package notificationdetail

/** An inbox message's detail page, under the names the tablet detail screen imports. */
typealias NotificationDetailArgs = detail.NotificationDetailArgumentsViewModel

typealias NotificationDetailViewModel = detail.NotificationDetailViewModel
