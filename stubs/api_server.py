#!/usr/bin/env python3
"""Stand-in for the car-hire company's driver API, which can't be had here.

    python3 stubs/api_server.py DATA.json [PORT]

Answers the calls that the app makes, under any /<folder>/api_con/, from the drivers and
reservations in DATA.json, read once; what the app changes is kept in memory. Image fields go
out as URLs on the request's Host, and it serves them from stubs/images/ or from uploads.
It listens on 127.0.0.1 (port 0 or none: a free one) and prints the port it took.
As a proxy target it gets the whole URL in the request line: it routes on the URL's path.
"""
import base64
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

IMAGES = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'images')
with open(sys.argv[1]) as f:
    DATA = json.load(f)
drivers = {str(d['id']): d for d in DATA['drivers']}
reservations = {str(r['reservation_id']): r for r in DATA['reservations']}
uploads = {}  # image name -> bytes sent by driver_update
daily = {}  # daily_det_id -> the daily trip row that driver_start_trip made
lock = threading.Lock()


def false(msg, **extra):
    return dict(status='false', msg=msg, **extra)


def with_urls(row, field, host):
    row = dict(row)
    row[field] = 'http://%s/images/%s' % (host, row[field])
    return row


def driver_login(arg, form, host):
    for d in drivers.values():
        if d['username'] == form.get('username') and d['password'] == form.get('password'):
            return dict(status='true', result=with_urls(d, 'image', host))
    return false('Wrong username or password')


def driver_details(arg, form, host):
    if arg not in drivers:
        return false('No driver found')
    return dict(status='true', result=with_urls(drivers[arg], 'image', host))


def driver_update(arg, form, host):
    if arg not in drivers:
        return false('No driver found')
    if form.get('password') != form.get('confirm_password'):
        return false('Password and confirm password do not match')
    d = drivers[arg]
    for field, name in (('owner_name', 'owner_name'), ('driver_name', 'driver_name'), ('driver_email', 'identity'),
                        ('driver_phone', 'driver_phone'), ('password', 'password'),
                        ('car_reg_no', 'car_reg_no'), ('car_model', 'car_model')):
        d[field] = form.get(name, '')
    if form.get('image', '').strip():
        d['image'] = 'driver%s.jpg' % arg
        uploads[d['image']] = base64.b64decode(form['image'])
    return dict(status='true', result=dict(msg='Profile updated successfully'))


def jobs(arg, statuses, host):
    rows = [r for r in reservations.values() if str(r['driver_id']) == arg and r['status'] in statuses]
    rows.sort(key=lambda r: (r['start_date'], r['pickup_time']))
    return [with_urls(r, 'user_image', host) for r in rows]


def driver_startdate_wise_ass_or_run_job(arg, form, host):
    rows = jobs(arg, ('assigned', 'running'), host)
    return dict(status='true', result=rows) if rows else false('No assigned or running job found')


def driver_all_assigned_job(arg, form, host):
    rows = jobs(arg, ('assigned', 'running', 'completed'), host)
    return dict(status='true', result=rows) if rows else false('No job found')


def driver_start_trip(arg, form, host):
    reservation = reservations.get(form.get('reservation_id'))
    if reservation is None:
        return false('No such reservation')
    row_id = str(len(daily) + 1)
    daily[row_id] = dict(daily_det_id=row_id, driver_id=form.get('driver_id'), reservation_id=form['reservation_id'],
                         start_lat=form.get('start_lat'), start_long=form.get('start_long'))
    reservation['status'] = 'running'
    return dict(status='true', result=dict(driver_id=form.get('driver_id'), reservation_id=form['reservation_id'],
                                           daily_det_id=row_id))


def driver_end_trip(arg, form, host):
    row = daily.get(form.get('daily_det_id'))
    if row is None:
        return false('No such daily trip', result='')
    for field in ('start_lat', 'start_long', 'end_lat', 'end_long', 'night_stay', 'other_cost', 'distance'):
        row[field] = form.get(field, '')
    reservations[row['reservation_id']]['status'] = 'completed'
    return dict(status='true', result=row)


CALLS = {('POST', 'driver_login'): driver_login,
         ('GET', 'driver_details'): driver_details,
         ('POST', 'driver_update'): driver_update,
         ('GET', 'driver_startdate_wise_ass_or_run_job'): driver_startdate_wise_ass_or_run_job,
         ('GET', 'driver_all_assigned_job'): driver_all_assigned_job,
         ('POST', 'driver_start_trip'): driver_start_trip,
         ('POST', 'driver_end_trip'): driver_end_trip}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.route('GET', {})

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8')
        self.route('POST', {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})

    def route(self, method, form):
        path = urlsplit(self.path).path.strip('/').split('/')
        if path[0] == 'images':
            return self.image(os.path.basename(path[-1]))
        call = CALLS.get((method, path[2])) if len(path) > 2 and path[1] == 'api_con' else None
        if call is None:
            return self.send(404, 'application/json', json.dumps(false('Unknown call')).encode())
        with lock:
            answer = call(path[3] if len(path) > 3 else '', form, self.headers.get('Host', ''))
        self.send(200, 'application/json', json.dumps(answer).encode())

    def image(self, name):
        data = uploads.get(name)
        if data is None and os.path.isfile(os.path.join(IMAGES, name)):
            with open(os.path.join(IMAGES, name), 'rb') as f:
                data = f.read()
        if data is None:
            return self.send(404, 'text/plain', b'no such image')
        self.send(200, 'image/jpeg' if name.endswith('.jpg') else 'image/png', data)

    def send(self, code, kind, body):
        self.send_response(code)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[2]) if len(sys.argv) > 2 else 0), Handler)
    print(server.server_address[1], flush=True)
    server.serve_forever()
